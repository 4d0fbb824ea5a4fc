package jallanex.core.resource;

import java.io.IOException;
import java.net.URISyntaxException;

/**
 * Finds the IOResource that a source name stands for.
 */
public interface IOResourceLoader {

    public IOResource getIOResource(String source)
        throws IOException, URISyntaxException;

    /**
     * Resolves the source through baseLoader; the tests pass null here together with an absolute
     * file URI.
     */
    public IOResource getIOResource(String source, ClassLoader baseLoader)
        throws IOException, URISyntaxException;

}
