/*
 * Each method taking a ClassLoader resolves it through classLoader, so a null argument falls back
 * the same way everywhere. Source strings go to ioResourceLoader, which opens a string with a URI
 * scheme directly and passes one without a scheme to relativeIOResourceLoader for a class-path
 * lookup. getClass wraps ClassNotFoundException in NoSuchResourceException, and getInstance turns
 * that or any HBeans failure into ObjectCreationException, keeping the cause. The resource getters
 * go through found, so a missing resource surfaces as NoSuchResourceException rather than as a
 * null return.
 */
package jallanex.core.lang.feature.impl;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.URL;

import jallanex.core.helpers.HBeans;
import jallanex.core.lang.IntrospectionBeansException;
import jallanex.core.lang.NoSuchResourceException;
import jallanex.core.lang.ObjectCreationException;
import jallanex.core.lang.feature.ResourceLoader;
import jallanex.core.resource.IOResource;
import jallanex.core.resource.IOResourceLoader;

/**
 * Loads through a class loader: the one given, else the thread's context class loader, else the
 * loader of this class.
 */
public class DefaultResourceLoader implements ResourceLoader {

    /**
     * Finds the source as a class-path name, and throws FileNotFoundException when it is absent.
     */
    private final IOResourceLoader relativeIOResourceLoader = new IOResourceLoader() {
        public IOResource getIOResource(String source) throws IOException {
            return this.getIOResource(source, null);
        }
        public IOResource getIOResource(String source, ClassLoader baseLoader) throws IOException {
            // ClassLoader.getResource takes the name as given, without the package-relative
            // resolution that Class.getResource applies.
            final URL url = classLoader(baseLoader).getResource(source);
            if (url == null)
                throw new FileNotFoundException(source);
            return new IOResource(url);
        }
    };

    /**
     * Opens a source that has a URI scheme, such as file: or jar:, as that URI, and hands any
     * other to the relative loader.
     */
    private final IOResourceLoader ioResourceLoader = new IOResourceLoader() {
        public IOResource getIOResource(String source) throws IOException, URISyntaxException {
            return this.getIOResource(source, null);
        }
        public IOResource getIOResource(String source, ClassLoader baseLoader)
            throws IOException, URISyntaxException {
            // new URI throws URISyntaxException for a string that is not a valid URI, such as one
            // containing a space, before any class-path lookup is tried.
            final URI uri = new URI(source);
            // For example, "conf/app.properties" has no scheme and goes to the class path, while
            // "file:/tmp/a.txt" has the scheme file and is opened as that URL.
            if (uri.getScheme() == null)
                return relativeIOResourceLoader.getIOResource(source, baseLoader);
            // toURL throws MalformedURLException, an IOException, when no URL handler knows the
            // scheme.
            return new IOResource(uri.toURL());
        }
    };

    public DefaultResourceLoader() {
        super();
    }

    /**
     * Both loader getters return the instances created with this object, so every caller shares
     * them and their fallback rules.
     */
    public IOResourceLoader getRelativeIOResourceLoader() {
        return relativeIOResourceLoader;
    }

    public IOResourceLoader getIOResourceLoader() {
        return ioResourceLoader;
    }

    public IOResource getIOResource(String source)
        throws IOException, URISyntaxException {
        return getIOResourceLoader().getIOResource(source);
    }

    public IOResource getIOResource(String source, ClassLoader baseLoader)
        throws IOException, URISyntaxException {
        return getIOResourceLoader().getIOResource(source, baseLoader);
    }

    public Class getClass(String className) throws NoSuchResourceException {
        return getClass(className, null);
    }

    /**
     * Class.forName also loads array names such as "[[I" and "[Ljava.lang.String;".
     */
    public Class getClass(String className, ClassLoader baseLoader) throws NoSuchResourceException {
        try {
            // Passing true runs the class's static initializers on first load, so an error there
            // surfaces here as an unchecked ExceptionInInitializerError.
            return Class.forName(className, true, classLoader(baseLoader));
        } catch (ClassNotFoundException e) {
            throw new NoSuchResourceException(
                new StringBuffer().append("class not found. ").append(className).toString(), e);
        }
    }

    public URL getResource(String name) throws NoSuchResourceException {
        // The cast selects the ClassLoader overload; a bare null would match both the Class and
        // ClassLoader forms and not compile.
        return getResource(name, (ClassLoader)null);
    }

    /**
     * A name without a leading '/' is relative to the package of baseClass.
     */
    public URL getResource(String name, Class baseClass) throws NoSuchResourceException {
        // A null baseClass throws NullPointerException before found runs.
        return (URL)found(baseClass.getResource(name), name);
    }

    public URL getResource(String name, ClassLoader baseLoader) throws NoSuchResourceException {
        return (URL)found(classLoader(baseLoader).getResource(name), name);
    }

    public InputStream getResourceAsStream(String name) throws NoSuchResourceException {
        return getResourceAsStream(name, (ClassLoader)null);
    }

    public InputStream getResourceAsStream(String name, Class baseClass) throws NoSuchResourceException {
        // The returned stream is open, and closing it is left to the caller.
        return (InputStream)found(baseClass.getResourceAsStream(name), name);
    }

    public InputStream getResourceAsStream(String name, ClassLoader baseLoader) throws NoSuchResourceException {
        return (InputStream)found(classLoader(baseLoader).getResourceAsStream(name), name);
    }

    public Object getInstance(String className) throws ObjectCreationException {
        return getInstance(className, null);
    }

    public Object getInstance(String className, ClassLoader baseLoader) throws ObjectCreationException {
        // Empty type and value arrays select the public no-argument constructor.
        return getInstance(className, baseLoader, new Class[0], new Object[0]);
    }

    public Object getInstance(String className, ClassLoader baseLoader, Class[] parameterTypes, Object[] args)
        throws ObjectCreationException {
        final Class clazz;
        try {
            clazz = getClass(className, baseLoader);
        } catch (NoSuchResourceException e) {
            // The message, "class not found. " plus the name, is reused and the lookup failure
            // kept as cause.
            throw new ObjectCreationException(e.getMessage(), e);
        }
        return getInstance(clazz, parameterTypes, args);
    }

    public Object getInstance(Class clazz) throws ObjectCreationException {
        return getInstance(clazz, new Class[0], new Object[0]);
    }

    public Object getInstance(Class clazz, Class[] parameterTypes, Object[] args) throws ObjectCreationException {
        try {
            // HBeans.newInstance takes the first public constructor whose parameters accept
            // parameterTypes, boxed and primitive types matching, so {Integer.class} selects a
            // constructor taking int; args must line up with those types.
            return HBeans.newInstance(clazz, parameterTypes, args);
        } catch (IntrospectionBeansException e) {
            // When a constructor itself throws, its exception is the cause of the kept
            // IntrospectionBeansException.
            throw new ObjectCreationException(
                new StringBuffer().append("create instance. ").append(clazz).toString(), e);
        }
    }

    /**
     * The given loader, else the thread's context class loader, else the loader of this class.
     */
    ClassLoader classLoader(ClassLoader baseLoader) {
        if (baseLoader != null)
            return baseLoader;
        // The context class loader may be null, which is why a last fallback follows.
        final ClassLoader contextLoader = Thread.currentThread().getContextClassLoader();
        return contextLoader != null ? contextLoader : DefaultResourceLoader.class.getClassLoader();
    }

    static Object found(Object resource, String name) throws NoSuchResourceException {
        // Class and ClassLoader lookups report a miss as null; this turns it into an exception
        // naming the resource.
        if (resource == null)
            throw new NoSuchResourceException(
                new StringBuffer().append("resource not found. ").append(name).toString());
        return resource;
    }

}
