/*
 * Writes the part built by MultipartFileResourceUtils through Spring's form converter and reads
 * back the raw multipart body. It checks that the file name is URL-encoded, with the space as +,
 * and that the given content type and bytes appear in the part.
 */
package com.pridalio.shared.infrastructure.file;

import java.nio.charset.StandardCharsets;

import org.junit.Test;
import org.springframework.http.MediaType;
import org.springframework.http.converter.FormHttpMessageConverter;
import org.springframework.mock.http.MockHttpOutputMessage;
import org.springframework.util.LinkedMultiValueMap;
import org.springframework.util.MultiValueMap;

import static org.junit.Assert.assertTrue;

public class MultipartFileResourceUtilsTest {

    @Test
    public void buildsAPartWithTheEncodedFilenameAndTheGivenType() throws Exception {
        MultiValueMap<String, Object> parts = new LinkedMultiValueMap<>();
        parts.add("file", MultipartFileResourceUtils.build("text/csv", "a,b".getBytes(), "报表 1.csv"));

        MockHttpOutputMessage message = new MockHttpOutputMessage();
        new FormHttpMessageConverter().write(parts, MediaType.MULTIPART_FORM_DATA, message);
        String body = message.getBodyAsString(StandardCharsets.UTF_8);

        // The multipart format uses CRLF line ends, so the expected text spells them out.
        assertTrue(body, body.contains(
                "Content-Disposition: form-data; name=\"file\"; filename=\"%E6%8A%A5%E8%A1%A8+1.csv\"\r\n"
                        + "Content-Type: text/csv\r\n"));
        assertTrue(body, body.contains("\r\n\r\na,b\r\n"));
    }
}
