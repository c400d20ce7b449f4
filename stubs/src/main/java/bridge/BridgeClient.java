// Stand-in for the MSP kit SDK's bridge client (outside code: the device's kit service, absent here).
package bridge;

import android.os.Bundle;

import com.heytap.mspsdk.exception.MspSdkException;
import com.opos.process.bridge.provider.BridgeDispatchException;
import com.opos.process.bridge.provider.BridgeExecuteException;

public interface BridgeClient {
    Bundle query(Bundle args) throws BridgeExecuteException, BridgeDispatchException, MspSdkException;

    Bundle sync(Bundle args) throws BridgeExecuteException, BridgeDispatchException, MspSdkException;
}
