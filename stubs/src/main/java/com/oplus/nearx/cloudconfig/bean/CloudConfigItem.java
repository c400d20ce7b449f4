// Stand-in for the oplus cloud-config SDK's config item (SDK not served): an item the config is initialised with; the stand-in carries no fields.
package com.oplus.nearx.cloudconfig.bean;

public class CloudConfigItem {
}
