/*
 * Signs selected HTTP requests by adding an Action-Token header when their path matches a loaded
 * ActionTokenSetting. intercept makes sure settings are loaded, then parseRequest works out the
 * path relative to serverAddress and picks the first matching setting with findSetting. It then
 * collects that setting's fields from the JSON body (parseJsonParams) and the query string
 * (parseQueryParams), together with a device id. The joined field values go to RequestSigner.
 * Requests with no matching setting are forwarded unchanged.
 */
package net.talvator

import android.content.Context

import actiontoken.ActionTokenCache

import com.mingle.global.model.ActionTokenSetting

import network.request.RequestSigner

import okio.Buffer

import org.json.JSONArray
import org.json.JSONObject

import java.net.URLDecoder
import java.util.Stack

import okhttp3.Interceptor
import okhttp3.Request
import okhttp3.Response

/**
 * 请求拦截器：当请求路径匹配到动作验证配置时，根据请求参数计算签名，并设置到Action-Token请求头中
 */
class ActionTokenInterceptor(
    private val context: Context,
    private val serverAddress: String,
    private val salt: String
) : Interceptor {

    /**
     * Starts empty. While empty, each intercept call tries to load it from ActionTokenCache;
     * refreshSettings also replaces it.
     */
    private var settings: List<ActionTokenSetting> = mutableListOf()

    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        // 配置为空时，重新加载配置
        if (settings.isEmpty()) {
            val cache = ActionTokenCache.get(context)
            // Replaced only when the cache exists and returns non-null settings; otherwise the
            // list stays empty and the next request tries again.
            cache?.getSettings()?.let {
                settings = cache.getSettings()
            }
        }
        // 解析请求参数并计算签名
        val (setting, path, deviceId, data) = parseRequest(serverAddress, request, settings)

        // The signed path is scope plus "/" plus path. For example, scope "act" and path
        // "user/login" give "act/user/login". A null setting yields no signature.
        val signature = setting?.let {
            RequestSigner.sign(salt, "${it.getScope()}/$path", deviceId, data)
        }
        // Without a signature the original request is forwarded as is.
        val signedRequest = signature?.let {
            request.newBuilder()
                .addHeader("Action-Token", it)
                .build()
        } ?: request
        return chain.proceed(signedRequest)
    }

    private fun parseRequest(
        serverAddress: String,
        request: Request,
        settings: List<ActionTokenSetting>
    ): ActionSettingParam {
        val url = request.url.toString()

        var deviceId: String? = null
        var data: String? = null

        val params: MutableMap<String, String> = mutableMapOf()
        val index = url.indexOf("?")
        val path = if (index >= 0) {
            url.substring(serverAddress.length + 1, index)
        } else {
            url.substring(serverAddress.length + 1)
        }
        val query = if (index >= 0) url.substring(index + 1) else ""
        // When no setting matches, all values are null and the body is never read.
        val setting = findSetting(settings, path) ?: return ActionSettingParam(null, null, null, null)
        // The body is copied into a Buffer and read as UTF-8 text. Bodies that are not JSON end in
        // the catch inside parseJsonParams.
        if (request.body != null) {
            request.body?.let {
                val temp = Buffer()
                it.writeTo(temp)
                val bodyParams = parseJsonParams(
                    temp.readUtf8(),
                    setting.getEncryptedFields()
                )
                val first = bodyParams.first
                if (first != null) {
                    deviceId = first
                }
                params.putAll(bodyParams.second)
            }
        }
        // The query is parsed after the body, so a query value or device id replaces one taken
        // from the body.
        val queryParams = parseQueryParams(query, setting.getEncryptedFields())
        val first = queryParams.first
        if (first != null) {
            deviceId = first
        }
        params.putAll(queryParams.second)
        val list: MutableList<String> = mutableListOf()
        // Values follow the setting's field order, and a missing field gives an empty segment. For
        // example, fields [a,b,c] with only a=1 and c=3 give "1//3".
        for (field in setting.getEncryptedFields()) {
            list.add(params[field]?.toString()?: "")
        }
        data = list.joinToString("/")
        return ActionSettingParam(setting, path, deviceId, data)
    }

    /**
     * List order decides which setting wins when several match.
     */
    private fun findSetting(settings: List<ActionTokenSetting>, path: String): ActionTokenSetting? {
        for (setting in settings) {
            if (setting.matchesPath(path)) {
                return setting
            }
        }
        return null
    }

    private fun parseJsonParams(jsonData: String, fields: List<String>): Pair<String?, Map<String, String>> {
        var params: MutableMap<String, String> = mutableMapOf()
        var deviceId: String? = null
        try {
            val temp = jsonData
            if (temp.length > 0) {
                val jsonObject = JSONObject(temp)
                // Only JSONObjects found under a listed field key are pushed and searched; objects
                // under other keys are never visited. Device id keys are read at every visited
                // level, and the last one read wins.
                var jsonStack = Stack<JSONObject>()
                jsonStack.add(jsonObject)
                while (!jsonStack.isEmpty()) {
                    val current = jsonStack.pop()
                    for (item in current.keys()) {

                        if ("device_id" == item || "user_identity" == item) {
                            deviceId = current.get(item).toString()
                        }
                        if (fields.contains(item)) {
                            // Array elements are stringified, sorted as strings and comma-joined,
                            // so [3,1,2] gives "1,2,3". An empty array leaves the field unset.
                            if (current.get(item) is JSONArray) {
                                val array = current.get(item) as JSONArray
                                if (array.length() > 0) {
                                    var list: MutableList<String> = mutableListOf()
                                    for (index in 0 until array.length()) {
                                        list.add(array.get(index).toString())
                                    }
                                    list.sort()
                                    params[item] = list.joinToString(",")
                                }
                                println(params[item])
                            } else if (current.get(item) is JSONObject) {
                                jsonStack.push(current.get(item) as JSONObject)
                            } else {
                                val tempParamValue = current.get(item).toString()
                                params[item] = tempParamValue
                            }
                        }
                    }
                }

            }
        } catch (e: Exception) {
            // Values collected before the exception are still returned.
            e.printStackTrace()
        }

        return Pair(deviceId, params)
    }

    private fun parseQueryParams(queryString: String, fields: List<String>): Pair<String?, Map<String, String>> {
        val params: MutableMap<String, String> = mutableMapOf()
        var deviceId: String? = null
        val pairs = queryString.split("&")
        var tempParams: MutableMap<String, MutableList<String>> = mutableMapOf()
        for (pair in pairs) {
            val index = pair.indexOf("=")
            if (index >= 0) {
                // Removing "[]" makes "ids[]=2&ids[]=1" collect under "ids". Pairs without "=" are
                // ignored.
                val key = URLDecoder.decode(pair.subSequence(0, index).toString(), "UTF-8").replace("[]", "")

                // The device id is taken even when its key is not a listed field, and a later
                // occurrence overwrites an earlier one.
                if ("device_id" == key || "user_identity" == key) {
                    deviceId = URLDecoder.decode(pair.substring(index + 1), "UTF-8")
                }
                if (!fields.contains(key)) {
                    continue
                }
                val value = URLDecoder.decode(pair.substring(index + 1), "UTF-8") ?: continue

                if (!tempParams.containsKey(key)) {
                    tempParams[key] = mutableListOf()
                }
                tempParams[key]?.add(value)
            }
        }

        // Repeated values are sorted as strings and joined, so "ids[]=2&ids[]=1" gives "1,2".
        for ((key, value) in tempParams) {
            if (value.size > 0) {
                var list: MutableList<String> = mutableListOf()
                for (item in value) {
                    list.add(item.toString())
                }
                list.sort()
                params[key] = list.joinToString(",")
            }
        }
        return Pair(deviceId, params)
    }

    /**
     * 刷新配置信息
     */
    fun refreshSettings() {
        // The same load as in intercept: the current settings are kept when the cache or its
        // settings are null.
        val cache = ActionTokenCache.get(context)
        cache?.getSettings()?.let {
            settings = cache.getSettings()
        }
    }

    /**
     * Destructured in intercept in the order setting, path, deviceId, data; an all-null instance
     * means the request is not signed.
     */
    data class ActionSettingParam(
        val actionToken: ActionTokenSetting?, val path: String?, val deviceId: String?, val parsedData: String?
    )

}
