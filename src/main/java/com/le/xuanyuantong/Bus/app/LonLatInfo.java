package com.le.xuanyuantong.Bus.app;

/**
 * A station's position on the line map. The map screen only declares a list of these; it holds
 * nothing the code reads.
 */
public class LonLatInfo {
}
