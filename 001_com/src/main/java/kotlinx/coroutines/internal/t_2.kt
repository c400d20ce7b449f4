package kotlinx.coroutines.internal

/** A named marker value (e.g. AccountUtils.RESUME_TOKEN). */
class t_2(val symbol: String)
