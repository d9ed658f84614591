// Stand-in for the Iris API. It rebuilds no shaders (a renderer); it says it did.
package net.irisshaders.iris.api.v0;

public final class IrisApi {
    public static IrisApi getInstance() {
        return new IrisApi();
    }

    public Config getConfig() {
        return new Config();
    }

    public static final class Config {
        public void setShadersEnabledAndApply(boolean enabled) {
            System.out.println("[Iris] shaders reloaded");
        }
    }
}
