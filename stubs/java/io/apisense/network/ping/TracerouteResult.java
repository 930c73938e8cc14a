/*
 * Stand-in for the TracerouteResult of the APISENSE network-measurement library, which no public
 * registry serves: the hops of a traceroute, one per TTL from 1, the last being the destination
 * when it answered.
 */
package io.apisense.network.ping;

import java.util.Collections;
import java.util.List;

public class TracerouteResult
{
    private final List<ICMPResult> hops;

    TracerouteResult(List<ICMPResult> hops)
    {
        this.hops = Collections.unmodifiableList(hops);
    }

    public List<ICMPResult> getHops()
    {
        return hops;
    }
}
