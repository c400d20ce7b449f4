// Stand-in for the vendor IPC SDK's registered provider under its shrunk name (library not served).
package com.oplus.epona;

public class c_2 {
}
