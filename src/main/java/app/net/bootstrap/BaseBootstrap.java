package app.net.bootstrap;

import org.jboss.netty.bootstrap.Bootstrap;
import org.jboss.netty.channel.ChannelFactory;

import channel.BootstrapConfig;

/**
 * Netty's Bootstrap set up from a BootstrapConfig.
 */
public class BaseBootstrap extends Bootstrap {

    public BaseBootstrap(BootstrapConfig config) {
        super(config.channelFactory);
        setPipelineFactory(config.pipelineFactory);
        setOptions(config.options);
    }

    public ChannelFactory getChannelFactory() {
        return getFactory();
    }
}
