package cn.veldevia.yuyue.bean

/**
 * Result map of Alipay PayTask.payV2, read by key. resultStatus "9000" means success; memo is
 * Alipay's text for the user. Any key may be missing, so each value may be null.
 */
class AliPayResult(rawResult: Map<String, String>?) {
    val resultStatus: String? = rawResult?.get("resultStatus")
    val result: String? = rawResult?.get("result")
    val memo: String? = rawResult?.get("memo")
}
