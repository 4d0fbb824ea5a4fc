package jallanex.core.resource;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

/**
 * A readable resource at a URL.
 */
public class IOResource {

    /**
     * The URL is fixed at construction; a null URL only fails once a stream is opened, with a
     * NullPointerException.
     */
    private final URL url;

    public IOResource(URL url) {
        this.url = url;
    }

    public URL getURL() {
        return url;
    }

    /**
     * Opens a new stream on each call; the caller closes it.
     */
    public InputStream getInputStream() throws IOException {
        return url.openStream();
    }

}
