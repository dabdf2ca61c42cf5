/*
 * Covers several small static helpers: building HTTP headers, reading uploaded bytes with
 * unchecked failure, escaping for LIKE, URL encoding and reading a top-level JSON field.
 */
package com.pridalio.shared.util;

import java.io.IOException;

import org.junit.Test;
import org.springframework.http.HttpHeaders;
import org.springframework.http.MediaType;
import org.springframework.mock.web.MockMultipartFile;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

public class UtilsTest {

    @Test
    public void httpHeadersUtilsSetsTypeAndBearerToken() {
        assertEquals(MediaType.APPLICATION_JSON, HttpHeadersUtils.build("application/json").getContentType());
        HttpHeaders headers = HttpHeadersUtils.build(MediaType.TEXT_PLAIN, "abc");
        // The token is sent with the Bearer scheme, so callers pass only the raw token.
        assertEquals("Bearer abc", headers.getFirst(HttpHeaders.AUTHORIZATION));
        assertEquals(MediaType.TEXT_PLAIN, headers.getContentType());
    }

    @Test
    public void multipartFileUtilsReadsBytesOrFailsUnchecked() {
        assertArrayEquals("abc".getBytes(), MultipartFileUtils.getBytes(new MockMultipartFile("f", "abc".getBytes())));
        IOException cause = new IOException("gone");
        try {
            // This anonymous subclass forces getBytes to fail, so the test can see the checked
            // IOException arrive as the cause of an IllegalStateException.
            MultipartFileUtils.getBytes(new MockMultipartFile("f", new byte[0]) {
                @Override
                public byte[] getBytes() throws IOException {
                    throw cause;
                }
            });
            fail();
        } catch (IllegalStateException ex) {
            assertEquals(cause, ex.getCause());
        }
    }

    @Test
    public void sqlAndUrlUtils() {
        // Each LIKE wildcard, _ and %, is preceded by the escape character, whatever that
        // character is.
        assertEquals("a" + SqlUtils.ESCAPE_CHARACTER + "_b" + SqlUtils.ESCAPE_CHARACTER + "%", SqlUtils.escape("a_b%"));

        String encoded = URLCoderUtils.encode("年度 报表.xlsx");
        // Form-style encoding: the space becomes + and each Chinese character becomes its three
        // UTF-8 bytes as %XX.
        assertEquals("%E5%B9%B4%E5%BA%A6+%E6%8A%A5%E8%A1%A8.xlsx", encoded);
        assertEquals("年度 报表.xlsx", URLCoderUtils.decode(encoded));
    }

    @Test
    public void jsonUtilsReadsATopLevelFieldOrFails() {
        assertEquals("t0k", JsonUtils.parse("{\"access_token\":\"t0k\",\"expires_in\":3599}", "access_token"));
        // One reply is an error body without the field, the other an HTML page that is not JSON;
        // both must raise IllegalArgumentException.
        for (String reply : new String[]{"{\"error\":\"unauthorized\"}", "<html>Unauthorized</html>"}) {
            try {
                JsonUtils.parse(reply, "access_token");
                fail(reply);
            } catch (IllegalArgumentException expected) {
                // a reply without the field, or not JSON at all
            }
        }
    }
}
