/*
 * Tests the feature layer. FeatureFactory.getFactory is expected to return a
 * DefaultFeatureFactory, and getLoader a DefaultResourceLoader that is also registered as the
 * ResourceLoader feature. The defaults properties file on the class path names
 * DefaultLogFeatureFactory and DefaultResourceLoader. Other checks cover type-checked feature
 * registration, trace output reaching java.util.logging, and the loader finding classes,
 * resources, new instances and IOResources. The factory is shared static state, so the Runnable
 * feature added in one test stays for the rest of the run.
 */
package jallanex.core.lang.feature;

import static org.junit.Assert.*;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.logging.Handler;
import java.util.logging.Level;
import java.util.logging.LogRecord;
import java.util.logging.Logger;

import org.junit.Test;

import jallanex.core.beans.DefaultTypeTransformer;
import jallanex.core.beans.TypeTransformer;
import jallanex.core.lang.ConfigurationException;
import jallanex.core.lang.NoSuchResourceException;
import jallanex.core.lang.ObjectCreationException;
import jallanex.core.lang.feature.impl.DefaultFeatureFactory;
import jallanex.core.lang.feature.impl.DefaultResourceLoader;
import jallanex.core.resource.IOResource;

public class FeatureFactoryTest {

    /**
     * Class-path resource name read by several tests, both bare and with a leading '/'.
     */
    static final String DEFAULTS = "jallanex-feature-defaults.properties";

    /**
     * Casts each byte to a char, so it only reads single-byte text such as the ASCII content used
     * here. The finally block closes the stream even when reading fails.
     */
    static String read(InputStream in) throws IOException {
        final StringBuffer sb = new StringBuffer();
        try {
            for (int c = in.read(); c != -1; c = in.read())
                sb.append((char)c);
        } finally {
            in.close();
        }
        return sb.toString();
    }

    @Test
    public void propertiesFileWiresTheFeatures() throws Exception {
        final FeatureFactory factory = FeatureFactory.getFactory();
        assertTrue(factory instanceof DefaultFeatureFactory);
        assertTrue(FeatureFactory.getLoader() instanceof DefaultResourceLoader);
        // The object from getLoader is the one registered under the ResourceLoader interface.
        assertSame(FeatureFactory.getLoader(), factory.getFeature(ResourceLoader.class));
        assertNotNull(FeatureFactory.getLog(FeatureFactoryTest.class));

        final Runnable feature = new Runnable() {
            public void run() {
            }
        };
        factory.addFeature(Runnable.class, feature);
        assertSame(feature, factory.getFeature(Runnable.class));
        try {
            // Features are registered by interface. A value that does not implement it is refused
            // with ConfigurationException, and the earlier registration stays in place.
            factory.addFeature(Runnable.class, "not a Runnable");
            fail();
        } catch (ConfigurationException expected) {
        }
        assertSame(feature, factory.getFeature(Runnable.class));
    }

    @Test
    public void traceReachesJavaUtilLoggingAtFinest() {
        final List records = new ArrayList();
        // The transformer's trace goes to the logger named after TypeTransformer, as the captured
        // record shows.
        final Logger logger = Logger.getLogger(TypeTransformer.class.getName());
        final Handler handler = new Handler() {
            public void publish(LogRecord record) {
                records.add(record);
            }
            public void flush() {
            }
            public void close() {
            }
        };
        logger.addHandler(handler);
        try {
            // At the default level nothing is published, because FINEST trace is filtered out.
            // Once the logger is set to FINEST, the same remove call logs its message.
            new DefaultTypeTransformer().remove(String.class);
            assertTrue(records.isEmpty());
            logger.setLevel(Level.FINEST);
            new DefaultTypeTransformer().remove(String.class);
            final LogRecord record = (LogRecord)records.get(0);
            assertEquals(Level.FINEST, record.getLevel());
            assertEquals("remove transformer. class java.lang.String", record.getMessage());
        } finally {
            // Removing the handler and resetting the level to null, which means inherit from the
            // parent, keeps this logger setup from reaching other tests.
            logger.removeHandler(handler);
            logger.setLevel(null);
        }
    }

    @Test
    public void loaderFindsClassesResourcesAndInstances() throws Exception {
        final ResourceLoader loader = FeatureFactory.getLoader();
        // getClass takes JVM descriptor names, such as "[[I" for int[][], and optionally a class
        // loader.
        assertEquals(int[][].class, loader.getClass("[[I"));
        assertEquals(String[].class, loader.getClass("[Ljava.lang.String;", String.class.getClassLoader()));
        assertNotNull(loader.getResource(DEFAULTS));
        // A name given with a Class is relative to that class's package unless it starts with '/',
        // which makes it absolute on the class path. A name given with a ClassLoader is taken from
        // the class-path root.
        assertNotNull(loader.getResource("impl/DefaultResourceLoader.class", FeatureFactory.class));
        assertNotNull(loader.getResource("/" + DEFAULTS, FeatureFactory.class));
        assertNotNull(loader.getResource(DEFAULTS, FeatureFactory.class.getClassLoader()));
        assertTrue(read(loader.getResourceAsStream(DEFAULTS)).indexOf("DefaultLogFeatureFactory") != -1);
        read(loader.getResourceAsStream("FeatureFactory.class", FeatureFactory.class));
        // The cast picks the ClassLoader overload for the null argument.
        read(loader.getResourceAsStream(DEFAULTS, (ClassLoader)null));
        assertEquals(new ArrayList(), loader.getInstance("java.util.ArrayList"));
        // The loader picks the constructor by parameter types and builds it with the given
        // arguments; the loader argument is null.
        assertEquals("ab", loader.getInstance("java.lang.String", null, new Class[] { String.class }, new Object[] { "ab" }));
        assertEquals(new ArrayList(), loader.getInstance(ArrayList.class));
        assertEquals("ab", loader.getInstance(StringBuffer.class, new Class[] { String.class }, new Object[] { "ab" }).toString());
    }

    @Test
    public void missingClassOrResourceThrows() {
        final ResourceLoader loader = FeatureFactory.getLoader();
        // Missing classes and resources give NoSuchResourceException. getInstance wraps that same
        // error in ObjectCreationException, and it also fails for an interface such as Runnable.
        try {
            loader.getClass("no.such.Type");
            fail();
        } catch (NoSuchResourceException expected) {
        }
        try {
            loader.getResource("no/such/resource");
            fail();
        } catch (NoSuchResourceException expected) {
        }
        try {
            loader.getResourceAsStream("missing", FeatureFactory.class);
            fail();
        } catch (NoSuchResourceException expected) {
        }
        try {
            loader.getInstance("no.such.Type");
            fail();
        } catch (ObjectCreationException expected) {
            assertTrue(expected.getCause() instanceof NoSuchResourceException);
        }
        try {
            loader.getInstance(Runnable.class);
            fail();
        } catch (ObjectCreationException expected) {
        }
    }

    @Test
    public void ioResourceReadsFromClassPathAndFileUri() throws Exception {
        final ResourceLoader loader = FeatureFactory.getLoader();
        assertTrue(read(loader.getIOResource(DEFAULTS).getInputStream()).indexOf("DefaultResourceLoader") != -1);

        // Writes a temporary ASCII file, deleted when the JVM exits. Its file URI is then passed
        // with a null base loader, and the resulting URL must equal the file's.
        final File file = File.createTempFile("jallanex", ".txt");
        file.deleteOnExit();
        final FileOutputStream out = new FileOutputStream(file);
        out.write("from file".getBytes("US-ASCII"));
        out.close();
        final IOResource resource = loader.getIOResource(file.toURI().toString(), null);
        assertEquals(file.toURI().toURL(), resource.getURL());
        assertEquals("from file", read(resource.getInputStream()));
        try {
            // A class-path name that is not found gives FileNotFoundException from getIOResource,
            // unlike the NoSuchResourceException from getResource.
            loader.getIOResource("no/such/resource");
            fail();
        } catch (FileNotFoundException expected) {
        }
    }

}
