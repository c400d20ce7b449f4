package net.eltador;

/**
 * The log manager's request settings; the manager only keeps a reference to them.
 */
public class DnsRequest {
}
