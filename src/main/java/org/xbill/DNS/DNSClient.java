package org.xbill.DNS;

import java.io.IOException;
import java.net.SocketAddress;

/** A generic interface for a DNS client. */
public interface DNSClient {

  void bind(SocketAddress addr) throws IOException;

  // Connect the DNS client, either using UDP or TCP.
  void connect(SocketAddress addr) throws IOException;

  void send(byte[] data) throws IOException;

  /**
   * size bounds the bytes read. The TCP wrapper ignores it.
   */
  byte[] recv(int size) throws IOException;

  void cleanup() throws IOException;
}
