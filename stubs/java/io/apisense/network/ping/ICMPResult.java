/*
 * Stand-in for the ICMPResult of the APISENSE network-measurement library, which no public
 * registry serves: one traceroute hop, the address that answered at its TTL ("" when none did).
 */
package io.apisense.network.ping;

public class ICMPResult
{
    private final String ip;

    ICMPResult(String ip)
    {
        this.ip = ip;
    }

    public String getIp()
    {
        return ip;
    }
}
