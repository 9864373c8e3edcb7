/*
 * Mutable holder of one root address; the no-argument constructor leaves it null until
 * setConnectorURL is called, and callers build request URLs by plain concatenation onto it.
 */
package com.belvodex.hmp_tools.entity;

/**
 * The server address requests are sent to (ends in "/").
 */
public class NetWorkURL {
    private String connectorURL;

    public NetWorkURL() {
    }

    public NetWorkURL(String connectorURL) {
        this.connectorURL = connectorURL;
    }

    public String getConnectorURL() {
        return connectorURL;
    }

    public void setConnectorURL(String connectorURL) {
        this.connectorURL = connectorURL;
    }
}
