/*
 * Stand-in for the TracerouteTask of the APISENSE network-measurement library, which no public
 * registry serves: a real traceroute made with the machine's ping (iputils, or Android's, which
 * takes the same options). For each TTL from 1 to the configured maximum it runs
 * `ping -n -c 1 -W 1 -t <ttl> <address>` and records the hop that answered: the router named in a
 * "From <ip> ... Time to live exceeded" line, or the destination in a "bytes from <ip>" line, or
 * "" when nothing answered. It stops once the destination answers. execute() blocks (up to about
 * a second per silent hop): run it off the main thread.
 */
package io.apisense.network.ping;

import io.apisense.network.MeasurementError;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class TracerouteTask
{
    /** How long one ping may take before it is ended; ping's own -W 1 normally ends it sooner. */
    private static final long PING_TIMEOUT_SECONDS = 5;

    private final TracerouteConfig config;

    public TracerouteTask(TracerouteConfig config)
    {
        this.config = config;
    }

    /**
     * Traces the route to the configured host.
     *
     * @throws MeasurementError when the host cannot be resolved or ping cannot be run
     */
    public TracerouteResult execute() throws MeasurementError
    {
        String host = config.gethost() == null ? "" : config.gethost().trim();
        if (host.isEmpty())
            throw new MeasurementError("no host to trace");

        String destination;
        try
        {
            destination = InetAddress.getByName(host).getHostAddress();
        }
        catch (UnknownHostException | SecurityException e)
        {
            throw new MeasurementError("cannot resolve " + host, e);
        }

        List<ICMPResult> hops = new ArrayList<>();
        for (int ttl = 1; ttl <= config.getttlmax(); ttl++)
        {
            Reply reply = ping(destination, ttl);
            hops.add(new ICMPResult(reply.ip));
            if (reply.fromdestination)
                break;
        }
        return new TracerouteResult(hops);
    }

    /** What one ping at a TTL got back. */
    private static final class Reply
    {
        final String ip;
        final boolean fromdestination;

        Reply(String ip, boolean fromdestination)
        {
            this.ip = ip;
            this.fromdestination = fromdestination;
        }
    }

    private static Reply ping(String destination, int ttl) throws MeasurementError
    {
        ProcessBuilder builder = new ProcessBuilder("ping", "-n", "-c", "1", "-W", "1", "-t", String.valueOf(ttl), destination);
        builder.redirectErrorStream(true);
        builder.environment().put("LC_ALL", "C");

        List<String> lines = new ArrayList<>();
        int exitcode;
        Process process = null;
        try
        {
            process = builder.start();
            // ping -c 1 -W 1 ends within about a second; one that hangs counts as no answer.
            if (!process.waitFor(PING_TIMEOUT_SECONDS, TimeUnit.SECONDS))
                return new Reply("", false);
            exitcode = process.exitValue();
            try (BufferedReader reader = new BufferedReader(new InputStreamReader(process.getInputStream(), StandardCharsets.UTF_8)))
            {
                String line;
                while ((line = reader.readLine()) != null)
                    lines.add(line);
            }
        }
        catch (IOException e)
        {
            throw new MeasurementError("cannot run ping", e);
        }
        catch (InterruptedException e)
        {
            Thread.currentThread().interrupt();
            throw new MeasurementError("interrupted", e);
        }
        finally
        {
            if (process != null)
                process.destroyForcibly();
        }

        for (String line : lines)
        {
            int at = line.indexOf(" bytes from ");
            if (at >= 0)
            {
                String ip = addressafter(line, at + " bytes from ".length());
                return new Reply(ip, true);
            }
            if (line.startsWith("From ") && (line.contains("Time to live exceeded") || line.contains("Time exceeded")))
                return new Reply(addressafter(line, "From ".length()), false);
        }

        // Exit code 1 is "no reply"; anything else with no reply line means ping itself failed
        // (unknown option, no permission to open a socket, no route).
        if (exitcode != 0 && exitcode != 1)
            throw new MeasurementError("ping failed (exit " + exitcode + "): " + String.join(" / ", lines));
        return new Reply("", false);
    }

    /**
     * The address in "<ip>: ..." or "<ip> icmp_seq=..." starting at the given index (ping -n
     * prints addresses, never names).
     */
    private static String addressafter(String line, int start)
    {
        String token = line.substring(start).trim().split(" ", 2)[0];
        return token.endsWith(":") ? token.substring(0, token.length() - 1) : token;
    }
}
