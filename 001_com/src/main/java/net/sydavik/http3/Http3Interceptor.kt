package net.sydavik.http3

import okhttp3.OkHttpClient
import okhttp3.Protocol
import okhttp3.d0_2
import okhttp3.v_2

class Http3Interceptor(client: OkHttpClient) : v_2 {

    override fun a(chain: v_2.a_2): d0_2 {
        val realChain = chain as nt.f_2
        val request = realChain.f
        val address = request.a.d
        val response = realChain.c(request, realChain.b, realChain.c, realChain.d)
        // Only non-HTTP/3 responses update the set. An alt-svc value advertising h3 adds the address, while a
        // missing header or "clear" removes it.
        if (address != null && response.d != Protocol.HTTP_3) {
            val header = response.y.c("alt-svc")
            when (header) {
                null -> {
                    Http3Support.http3Hosts.remove(address)
                }

                "clear" -> {
                    Http3Support.http3Hosts.remove(address)
                }

                else -> {
                    if (header.split(',').any { it.trim().startsWith("h3") }) {
                        Http3Support.http3Hosts.add(address)
                    }
                }
            }
        }
        return response
    }
}
