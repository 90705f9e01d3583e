package channel;

import org.jboss.netty.channel.ChannelFactory;
import org.jboss.netty.channel.ChannelPipelineFactory;

import java.util.HashMap;
import java.util.Map;

/**
 * What a bootstrap makes its channels with: the channel factory, the pipeline of each channel,
 * and the options set on each ("localAddress" among them).
 */
public class BootstrapConfig {
    public final ChannelFactory channelFactory;
    public final ChannelPipelineFactory pipelineFactory;
    public final Map<String, Object> options = new HashMap<>();

    public BootstrapConfig(ChannelFactory channelFactory, ChannelPipelineFactory pipelineFactory) {
        this.channelFactory = channelFactory;
        this.pipelineFactory = pipelineFactory;
    }
}
