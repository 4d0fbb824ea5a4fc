/*
 * Declares lookups for classes, URLs, input streams and IOResources, and ways to create new
 * instances. Each kind of lookup comes in overloads that take no base, a base ClassLoader or a
 * base Class. FeatureFactory hands out an implementation through getResourceLoader and the static
 * getLoader.
 */
package jallanex.core.lang.feature;

import java.io.IOException;
import java.io.InputStream;
import java.net.URISyntaxException;
import java.net.URL;

import jallanex.core.lang.NoSuchResourceException;
import jallanex.core.lang.ObjectCreationException;
import jallanex.core.resource.IOResource;
import jallanex.core.resource.IOResourceLoader;

public interface ResourceLoader {
    
    
    public IOResourceLoader getRelativeIOResourceLoader();
    public IOResourceLoader getIOResourceLoader();
    
    /**
     * Both overloads declare IOException and URISyntaxException, so callers that resolve a source
     * string must handle both.
     */
    public IOResource getIOResource(String source)
        throws IOException, URISyntaxException;
    public IOResource getIOResource(String source, ClassLoader baseLoader)
        throws IOException, URISyntaxException;
    
    /**
     * The class and resource lookups declare NoSuchResourceException, which callers must be
     * prepared to handle.
     */
    public Class getClass(String className) throws NoSuchResourceException ;
    public Class getClass(String className, ClassLoader baseLoader) throws NoSuchResourceException ;
    
    public URL getResource(String name) throws NoSuchResourceException ;
    public URL getResource(String name, Class baseClass) throws NoSuchResourceException ;
    public URL getResource(String name, ClassLoader baseLoader) throws NoSuchResourceException ;
    
    public InputStream getResourceAsStream(String name) throws NoSuchResourceException ;
    public InputStream getResourceAsStream(String name, Class baseClass) throws NoSuchResourceException ;
    public InputStream getResourceAsStream(String name, ClassLoader baseLoader) throws NoSuchResourceException ;
    
    /**
     * Every instance-creation overload declares ObjectCreationException, which is separate from
     * the exception the lookups declare.
     */
    public Object getInstance(String className) throws ObjectCreationException ;
    public Object getInstance(String className, ClassLoader baseLoader) throws ObjectCreationException ;
    /**
     * The parameterTypes and args arrays are passed along together with the class name and base
     * loader.
     */
    public Object getInstance(String className, ClassLoader baseLoader, Class[] parameterTypes, Object[] args) throws ObjectCreationException ;
    
    public Object getInstance(Class clazz) throws ObjectCreationException ;
    public Object getInstance(Class clazz, Class[] parameterTypes, Object[] args) throws ObjectCreationException ;
    
}
