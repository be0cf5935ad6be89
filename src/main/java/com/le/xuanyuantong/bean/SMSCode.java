package com.le.xuanyuantong.bean;

/**
 * Payload of service/getSMSValidCode. The code itself is texted to the phone, so the reply carries
 * nothing the app reads; only the envelope's success counts.
 */
public class SMSCode {
}
