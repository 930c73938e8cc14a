/*
 * Stand-in for the TracerouteConfig of the APISENSE network-measurement library, which no public
 * registry serves: the host to trace and the largest TTL to try (30 unless set).
 */
package io.apisense.network.ping;

public class TracerouteConfig
{
    private final String host;
    private int ttlmax = 30;

    public TracerouteConfig(String host)
    {
        this.host = host;
    }

    public void setTtlMax(int ttlMax)
    {
        this.ttlmax = ttlMax;
    }

    String gethost()
    {
        return host;
    }

    int getttlmax()
    {
        return ttlmax;
    }
}
