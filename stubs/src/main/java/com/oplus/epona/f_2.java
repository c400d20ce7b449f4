// Stand-in for the vendor IPC SDK's component registry contract under its shrunk name (library not served).
package com.oplus.epona;

public interface f_2 {
}
