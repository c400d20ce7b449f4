/*
 * Read-only view of one stored event: row id, sequence, upload and creation counters, time.
 */
package event

interface EventRecord {
    val _id: Long

    //序列ID
    val sequenceId: String

    //上传次数
    val uploadNum: Long

    //事件创建时间
    val eventTime: Long

    val createNum: Long
}
