package gate

import java.lang.reflect.Field
import java.util.concurrent.ConcurrentHashMap

// Holds either a concurrent map or a single field
class ReflectCache {
  /**
   * This holds a ConcurrentHashMap from the no-arg constructor, or else the given Field, possibly
   * null.
   */
  val store: Any?

  constructor() {
    store = ConcurrentHashMap<Any, Any>()
  }

  constructor(
    value: Field?
  ) {
    store = value
  }
}
