/*
 * Stand-in for the MeasurementError of the APISENSE network-measurement library, which no public
 * registry serves: thrown when a measurement (here the traceroute) cannot be made.
 */
package io.apisense.network;

public class MeasurementError extends Exception
{
    private static final long serialVersionUID = 1L;

    public MeasurementError(String message)
    {
        super(message);
    }

    public MeasurementError(String message, Throwable cause)
    {
        super(message, cause);
    }
}
