/*
 * Logs each HTTP call through WebLogHelper.logJson, tagging every line with an
 * HttpLoggingInterceptor level. intercept logs the request line, its headers and, when the body
 * can be written again, the body itself. It then times chain.proceed and logs the response status,
 * headers and body. Response bodies are read from buffered clones, so the returned Response keeps
 * its whole body. isProbablyUtf8 decides whether a body is printed or left out as binary.
 */
package phonelogin.ui

import app.helper.WebLogHelper
import okhttp3.Headers
import okhttp3.Interceptor
import okhttp3.Response
import okhttp3.internal.http.promisesBody
import okhttp3.logging.HttpLoggingInterceptor.Level
import okio.Buffer
import okio.GzipSource
import java.io.EOFException
import java.io.IOException
import java.nio.charset.StandardCharsets
import java.util.concurrent.TimeUnit

class LoggingInterceptor(
    private val logger: WebLogHelper
) : Interceptor {

    /**
     * logHeader prints the values of names in this set as ##. The set is empty, so every value is
     * logged.
     */
    private val headersToRedact = emptySet<String>()

    @Throws(IOException::class)
    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()

        val requestBody = request.body

        val connection = chain.connection()
        var requestStartMessage =
            "--> REQUEST: ${request.method} ${request.url}" + if (connection != null) " ${connection.protocol()}" else ""
        if (requestBody != null) {
            requestStartMessage += " (${requestBody.contentLength()}-byte body)"
        }
        WebLogHelper.logJson(Level.NONE, requestStartMessage)

        val headers = request.headers
        if (requestBody != null) {
            // The body's own type and length are logged only when no explicit header carries them,
            // so the header loop below never repeats them.
            requestBody.contentType()?.let {
                if (headers["Content-Type"] == null) {
                    WebLogHelper.logJson(Level.HEADERS, "--> REQUEST: Content-Type: $it")
                }
            }
            if (requestBody.contentLength() != -1L) {
                if (headers["Content-Length"] == null) {
                    WebLogHelper.logJson(
                        Level.HEADERS, "--> REQUEST: Content-Length: ${requestBody.contentLength()}"
                    )
                }
            }
        }

        for (i in 0 until headers.size) {
            logHeader(headers, i)
        }

        // Duplex bodies stream during the call, and one-shot bodies may be written only once.
        // Writing either into a log buffer would consume what chain.proceed must send.
        if (requestBody == null) {
            WebLogHelper.logJson(Level.BASIC, "--> REQUEST: END ${request.method}")
        } else if (bodyHasUnknownEncoding(request.headers)) {
            WebLogHelper.logJson(
                Level.BASIC, "--> REQUEST: END ${request.method} (encoded body omitted)"
            )
        } else if (requestBody.isDuplex()) {
            WebLogHelper.logJson(
                Level.BASIC, "--> REQUEST: END ${request.method} (duplex request body omitted)"
            )
        } else if (requestBody.isOneShot()) {
            WebLogHelper.logJson(
                Level.BASIC, "--> REQUEST: END ${request.method} (one-shot body omitted)"
            )
        } else {
            val buffer = Buffer()
            requestBody.writeTo(buffer)

            val contentType = requestBody.contentType()
            // For example, "text/plain; charset=ISO-8859-1" decodes as Latin-1. With no
            // Content-Type or no charset, UTF-8 is used.
            val charset = contentType?.charset(UTF8) ?: UTF8
            WebLogHelper.logJson(Level.NONE, "")

            if (buffer.isProbablyUtf8()) {
                WebLogHelper.logJson(Level.BODY, buffer.readString(charset))

                WebLogHelper.logJson(
                    Level.BASIC,
                    "--> REQUEST: END ${request.method} (${requestBody.contentLength()}-byte body)"
                )
            } else {
                WebLogHelper.logJson(
                    Level.BASIC,
                    "--> REQUEST: END ${request.method} (binary ${requestBody.contentLength()}-byte body omitted)"
                )
            }
        }

        val startNs = System.nanoTime()
        val response: Response
        // The failure is logged, then rethrown so the caller gets the same exception.
        try {
            response = chain.proceed(request)
        } catch (e: Exception) {
            WebLogHelper.logJson(Level.BASIC, "<-- RESPONSE: HTTP FAILED: $e")
            throw e
        }
        WebLogHelper.logJson(Level.NONE, "")

        // toMillis truncates, so 1,999,999 ns logs as 1ms.
        val tookMs = TimeUnit.NANOSECONDS.toMillis(System.nanoTime() - startNs)

        val responseBody = response.body!!
        val contentLength = responseBody.contentLength()
        val bodySize = if (contentLength != -1L) "$contentLength-byte" else "unknown-length"
        val message = if (response.message.isEmpty()) "" else " " + response.message
        WebLogHelper.logJson(
            Level.BASIC,
            "<-- RESPONSE: ${response.code}$message ${response.request.url} (${tookMs}ms, $bodySize body)"
        )

        val responseHeaders = response.headers
        for (i in 0 until responseHeaders.size) {
            logHeader(responseHeaders, i)
        }

        // This is false when no body can follow, such as in a reply to a HEAD request or a 204.
        if (!response.promisesBody()) {
            WebLogHelper.logJson(Level.BASIC, "<-- RESPONSE: END HTTP")
        } else if (bodyHasUnknownEncoding(response.headers)) {
            WebLogHelper.logJson(
                Level.BASIC, "<-- RESPONSE: END HTTP (encoded body omitted)"
            )
        } else {
            val source = responseBody.source()
            // Loads the whole body into source.buffer without consuming it, so the caller can
            // still read it afterwards.
            source.request(Long.MAX_VALUE) // Buffer the entire body.
            var buffer = source.buffer

            var gzippedLength: Long? = null
            // The compressed size is kept, and a clone is inflated into a new buffer, leaving
            // source.buffer compressed for the caller. For example, 300 bytes that inflate to 1200
            // end with "(1200-byte, 300-gzipped-byte body)".
            if ("gzip".equals(responseHeaders["Content-Encoding"], ignoreCase = true)) {
                gzippedLength = buffer.size
                GzipSource(buffer.clone()).use { gzippedResponseBody ->
                    buffer = Buffer()
                    buffer.writeAll(gzippedResponseBody)
                }
            }

            val contentType = responseBody.contentType()
            val charset = contentType?.charset(UTF8) ?: UTF8

            if (!buffer.isProbablyUtf8()) {
                WebLogHelper.logJson(
                    Level.BASIC,
                    "<-- RESPONSE: END HTTP (binary ${buffer.size}-byte body omitted)"
                )
                return response
            }

            // Uses the declared length: 0 skips the text, while -1 (unknown) still prints it.
            if (contentLength != 0L) {
                WebLogHelper.logJson(Level.NONE, "")
                WebLogHelper.logJson(
                    Level.BASIC,
                    "<-- RESPONSE: body content from ${response.request.url}"
                )
                // Reads a clone, so buffer.size below still gives the full decoded size.
                WebLogHelper.logJson(Level.BODY, buffer.clone().readString(charset))
            }

            if (gzippedLength != null) {
                WebLogHelper.logJson(
                    Level.BASIC,
                    "<-- RESPONSE: END HTTP (${buffer.size}-byte, $gzippedLength-gzipped-byte body)"
                )
            } else {
                WebLogHelper.logJson(
                    Level.BASIC, "<-- RESPONSE: END HTTP (${buffer.size}-byte body)"
                )
            }
            WebLogHelper.logJson(Level.NONE, "")
        }

        return response
    }

    private fun logHeader(headers: Headers, i: Int) {
        val value = if (headers.name(i) in headersToRedact) "##" else headers.value(i)
        WebLogHelper.logJson(Level.HEADERS, headers.name(i) + ": " + value)
    }

    // True when the body uses an encoding other than identity or gzip
    private fun bodyHasUnknownEncoding(headers: Headers): Boolean {
        // A missing header gives false, and "GZIP" or "identity" in any case also gives false.
        // Anything else, such as "br", gives true.
        val contentEncoding = headers["Content-Encoding"] ?: return false
        return !contentEncoding.equals("identity", ignoreCase = true) &&
            !contentEncoding.equals("gzip", ignoreCase = true)
    }

    // Looks at up to 16 code points of the first 64 bytes for control characters to guess whether the body is text
    private fun Buffer.isProbablyUtf8(): Boolean {
        try {
            val prefix = Buffer()
            // A 10-byte body copies 10 bytes, while a large one copies only 64. Since a code point
            // takes at most 4 bytes, 16 complete code points always fit.
            val byteCount = size.coerceAtMost(64)
            copyTo(prefix, 0, byteCount)
            for (i in 0 until 16) {
                if (prefix.exhausted()) {
                    break
                }
                val codePoint = prefix.readUtf8CodePoint()
                // Tab, CR and LF are control characters but also whitespace, so multi-line JSON
                // passes. A NUL byte returns false.
                if (Character.isISOControl(codePoint) && !Character.isWhitespace(codePoint)) {
                    return false
                }
            }
            return true
        } catch (e: EOFException) {
            return false
        }
    }

    companion object {
        private val UTF8 = StandardCharsets.UTF_8
    }
}
