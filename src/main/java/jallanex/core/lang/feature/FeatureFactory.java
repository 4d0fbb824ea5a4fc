/*
 * Keeps a process-wide registry that maps a Class key to an object that is an instance of it,
 * along with abstract hooks for a ResourceLoader and for LogFeature lookups. The single factory is
 * built lazily the first time getFactory runs, when the nested holder class initializes. That step
 * merges two classpath properties files, picks the factory class and constructs it with the merged
 * map. Construction calls initialize, which turns each key/value pair of class names into a
 * registered feature through loadClass, getInstance and addFeature. The static getLoader and
 * getLog methods delegate to the shared instance.
 */
package jallanex.core.lang.feature;

import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Constructor;
import java.security.AccessController;
import java.security.PrivilegedAction;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Properties;

import jallanex.core.lang.ConfigurationException;
import jallanex.core.lang.feature.impl.DefaultFeatureFactory;

public abstract class FeatureFactory {
    /**
     * The field initializer runs before the constructor body, so initialize can fill the map. The
     * synchronizedMap wrapper makes each single get or put atomic.
     */
    protected final Map features = Collections.synchronizedMap(new HashMap());
    
    //コンストラクタ
    protected FeatureFactory(Map properties){
        initialize(properties);
    }
    /**
     * Each key names the feature type and each value its implementation class. A name that fails
     * to load or instantiate yields null, and addFeature then throws ConfigurationException, which
     * aborts construction.
     */
    protected void initialize(Map properties){
        Iterator i = properties.entrySet().iterator();
        while(i.hasNext()){
            Map.Entry e = (Map.Entry)i.next();
            String key = (String)e.getKey();
            String value = (String)e.getValue();
            Class id = loadClass(key);
            Object impl = getInstance(value);
            addFeature(id,impl);
        }
    }
    
    //抽象メソッド
    public abstract ResourceLoader getResourceLoader();
    
    public abstract LogFeature getLogFeature(Class clazz);
    public abstract LogFeature getLogFeature(String name);
    
    /**
     * Looks up by the exact Class key, so a feature registered under an interface is not found
     * through its implementation class; an unregistered id gives null.
     */
    public Object getFeature(Class id){
        if(id==null)
            throw new ConfigurationException("id is null.");
        return features.get(id);
    }
    
    /**
     * The isInstance check lets callers cast the result of getFeature to id. Adding a second
     * feature under the same id replaces the first.
     */
    public void addFeature(Class id, Object newFeature){
        if(id==null)
            throw new ConfigurationException("id is null.");
        if(newFeature==null)
            throw new ConfigurationException("feature is null.");
        if(!id.isInstance(newFeature))
            throw new ConfigurationException("!(id Instanceof feature).");
        features.put(id,newFeature);
    }
    
    //static メソッド
    public static ResourceLoader getLoader(){
        return FeatureFactory.getFactory().getResourceLoader();
    }
    public static LogFeature getLog(Class clazz){
        return FeatureFactory.getFactory().getLogFeature(clazz);
    }
    public static LogFeature getLog(String name){
        return FeatureFactory.getFactory().getLogFeature(name);
    }

    //Factoryの取得
    public static FeatureFactory getFactory(){
        return FactoryCache.featureFactory;
    }
    /**
     * Holder class: the JVM runs its static block once, on the first access from getFactory, and
     * serializes that initialization across threads.
     */
    private static final class FactoryCache  {
        static final FeatureFactory featureFactory;
        static{
            Properties defaultProperties
                = loadProperties("jallanex-feature-defaults.properties");
            Properties extendProperties
                = loadProperties("jallanex-feature-extends.properties");
            // Entries from the extends file override defaults that share a key.
            Map properties = new HashMap(defaultProperties);
            properties.putAll(extendProperties);
            // A key equal to FeatureFactory's own class name selects a subclass in place of
            // DefaultFeatureFactory.
            String className
                = (String)properties.get(FeatureFactory.class.getName());
            FeatureFactory factory = null;
            if(className == null){
                factory = new DefaultFeatureFactory(properties);
            }else{
                // Removed before construction so that initialize does not treat the factory entry
                // as a feature.
                properties.remove(FeatureFactory.class.getName());
                try{
                    Class c = loadClass(className);
                    // The subclass must expose a public constructor that takes a Map.
                    Constructor con
                        = c.getConstructor(Map.class);
                    factory = (FeatureFactory)con.newInstance(new Object[] {properties});
                }catch(Exception e){
                    // Any failure becomes an InstantiationError thrown out of the static block.
                    // The holder is then left uninitialized, so later getFactory calls fail with
                    // NoClassDefFoundError.
                    throw new InstantiationError
                        (
                            new StringBuffer().append
                            ("jallanex FeatureFactory creation err. ")
                            .append(className)
                            .toString() );
                }
            }
            properties.remove(FeatureFactory.class.getName());
            featureFactory = factory;
        }
    }
    
    //ClassのInstance化
    protected static Object getInstance(String name){
        // Requires an accessible no-argument constructor; any failure, including a class that
        // cannot be loaded, returns null instead of throwing.
        Class clazz = loadClass( name );
        if( clazz != null ) {
            try {
                return clazz.newInstance();
            } catch ( Exception e ) {
            }
        }
        return null;
    }
    /**
     * Tries Class.forName with this class's loader, then the thread context loader, then the
     * system loader, and stops at the first success; returns null when all three fail.
     */
    protected static Class loadClass(String name) {
        Class clazz = null;
        // Class.forName()
        try {
            clazz = Class.forName(name);
        } catch ( Exception e ) {
            // ignore
        }
        // Thread.currentThread().getContextClassLoader().loadClass(name)
        if (clazz == null) {
            try {
                ClassLoader loader = Thread.currentThread().getContextClassLoader();
                if ( loader != null ) {
                    clazz = loader.loadClass( name );
                }
            } catch ( Exception e ) {
            }
        }
        // ClassLoader.getSystemClassLoader().loadClass(name)
        if (clazz == null) {
            try {
                ClassLoader loader = ClassLoader.getSystemClassLoader();
                   clazz = loader.loadClass( name );
            } catch ( Exception e ) {
            }
        }
        return clazz;
    }
    
    //Resource読み込み
    static InputStream getResourceAsStream(final String name){
        // Runs under doPrivileged, so that under a security manager the lookup uses this class's
        // permissions rather than those of its callers.
        return(InputStream)AccessController.doPrivileged(
            new PrivilegedAction(){
                public Object run(){
                    final ClassLoader threadCL = Thread
                        .currentThread()
                        .getContextClassLoader();
                    if(threadCL!=null){
                        return threadCL.getResourceAsStream(name);
                    }else{
                        return ClassLoader.getSystemResourceAsStream(name);
                    }
                }
            }
        );
    }
    
    //プロパティーファイル読み込み
    static Properties loadProperties(String path) {
        // A missing resource or a read error leaves the Properties empty or partly filled instead
        // of failing. The stream is closed in the finally block.
        Properties properties = new Properties();
        InputStream in = getResourceAsStream(path);
        if (null != in) {
            try {
                properties.load(in);
            } catch (IOException ignore) {
            } finally {
                try {
                    in.close();
                } catch (IOException ignore) {
                }
            }
        }
        return properties;
    }
}
