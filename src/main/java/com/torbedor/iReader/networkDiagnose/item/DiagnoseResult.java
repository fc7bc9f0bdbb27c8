/*
 * Plain mutable holder grouping a host, its IP address, a text output and a packet count for one
 * diagnostic; the strings start as null and the count as 0 until set.
 */
package com.torbedor.iReader.networkDiagnose.item;

public class DiagnoseResult {
    private String host;
    private String ip;
    private String output;
    private int packetCount;

    public String getHost() {
        return host;
    }

    public void setHost(String host) {
        this.host = host;
    }

    public String getIp() {
        return ip;
    }

    public void setIp(String ip) {
        this.ip = ip;
    }

    public String getOutput() {
        return output;
    }

    public void setOutput(String output) {
        this.output = output;
    }

    public int getPacketCount() {
        return packetCount;
    }

    public void setPacketCount(int packetCount) {
        this.packetCount = packetCount;
    }

}
