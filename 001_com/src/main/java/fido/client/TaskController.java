package fido.client;

import fido2.auth.Fido2AuthApi;

import java.util.ArrayList;

public final class TaskController {

    public final ArrayList<Fido2AuthApi> apiClients;

    /**
     * A supplied client is used alone. With null, the default ApiClient comes first, then the HMS
     * and GMS clients if they can be loaded by reflection. A load failure is only logged and that
     * client is left out.
     */
    public TaskController(Fido2AuthApi apiClient)
    {
        androidx.core.content.d_2.s("TaskController", "TaskController apiClient=" + apiClient);
        apiClients = new ArrayList<>();
        if(null != apiClient)
        {
            apiClients.add(apiClient);
        }
        else
        {
            apiClients.add(new ApiClient());

            try
            {
                Fido2AuthApi hms = (Fido2AuthApi) Class.forName(
                        "com.normelia.fido2sdk.hms.ApiClientHms").newInstance();
                apiClients.add(hms);
            }
            catch(Exception e)
            {
                androidx.core.content.d_2.p("TaskController", e.toString());
            }
            try
            {
                Fido2AuthApi gms = (Fido2AuthApi) Class.forName(
                        "com.normelia.fido2sdk.gms.ApiClientGms").newInstance();
                apiClients.add(gms);
            }
            catch(Exception e)
            {
                androidx.core.content.d_2.p("TaskController", e.toString());
            }
        }
    }
}
