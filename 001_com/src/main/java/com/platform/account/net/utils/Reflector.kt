package com.platform.account.net.utils

/** Calls a static method of a class by its name; [result] holds what the last call returned. */
class Reflector(private val clazz: Class<*>) {
    var result: Any? = null

    fun call(name: String, vararg args: Any?): Reflector {
        val method = (clazz.declaredMethods + clazz.methods).first { m ->
            m.name == name && m.parameterTypes.size == args.size &&
                m.parameterTypes.indices.all { i -> args[i] == null || m.parameterTypes[i].isInstance(args[i]) }
        }
        method.isAccessible = true
        result = method.invoke(null, *args)
        return this
    }
}
