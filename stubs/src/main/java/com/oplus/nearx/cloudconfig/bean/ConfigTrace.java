// Stand-in for the oplus cloud-config SDK's trace of one config (SDK not served): the stand-in carries no fields.
package com.oplus.nearx.cloudconfig.bean;

public class ConfigTrace {
}
