/*
 * Builds a client channel from this bootstrap's settings and connects it. The pipeline factory
 * supplies a pipeline and the channel factory wraps it in a channel. The bootstrap options are
 * then applied, followed by an optional local bind and the connect.
 */
package app.net.bootstrap;

import java.net.SocketAddress;
import java.util.Objects;

import org.jboss.netty.bootstrap.Bootstrap;
import org.jboss.netty.channel.ChannelPipelineException;

import org.jboss.netty.channel.Channel;
import org.jboss.netty.channel.ChannelFactory;
import org.jboss.netty.channel.ChannelFuture;
import org.jboss.netty.channel.ChannelPipeline;

public class ChannelConnector extends Bootstrap {

    public ChannelConnector(ChannelFactory channelFactory) {
        super(channelFactory);
    }

    public ChannelFuture connect(SocketAddress remoteAddress) {
        Objects.requireNonNull(remoteAddress, "remoteAddress");
        // The local address comes from the bootstrap option "localAddress". When that option is
        // unset it is null and no bind is done.
        return connectWithLocal(remoteAddress, (SocketAddress) getOption("localAddress"));
    }

    public ChannelFuture connectWithLocal(
            SocketAddress remoteAddress, SocketAddress localAddress) {
        Objects.requireNonNull(remoteAddress, "remoteAddress");

        ChannelPipeline pipeline;
        try {
            pipeline = getPipelineFactory().getPipeline();
        } catch (Exception e) {
            throw new ChannelPipelineException("Failed to initialize a pipeline.", e);
        }

        Channel ch = getFactory().newChannel(pipeline);
        try {
            ch.getConfig().setOptions(getOptions());
        } catch (Throwable t) {
            // A channel that could not be configured is closed before the error propagates.
            ch.close();
            throw t;
        }
        // The bind is issued before connect so the connection leaves from the chosen local
        // address. The bind's future is not waited on here.
        if (localAddress != null) {
            ch.bind(localAddress);
        }
        return ch.connect(remoteAddress);
    }
}
