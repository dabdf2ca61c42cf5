/*
 * Checks that a request built by MultipartFileUtils.fileUploadUsePut reaches a PUT-mapped
 * controller as a multipart upload. A nested controller echoes the uploaded file's original name
 * and size, and a nested configuration imports that controller into the test context. MockMvc then
 * sends a three-byte file with the servlet filters turned off, and the test compares the reply
 * text exactly.
 */
package com.pridalio.shared.test.util.web;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.autoconfigure.web.servlet.AutoConfigureMockMvc;
import org.springframework.boot.test.autoconfigure.web.servlet.WebMvcTest;
import org.springframework.context.annotation.Configuration;
import org.springframework.context.annotation.Import;
import org.springframework.mock.web.MockMultipartFile;
import org.springframework.test.context.junit4.SpringRunner;
import org.springframework.test.web.servlet.MockMvc;
import org.springframework.web.bind.annotation.PutMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;
import org.springframework.web.multipart.MultipartFile;

import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.content;

@RunWith(SpringRunner.class)
@WebMvcTest
@AutoConfigureMockMvc(addFilters = false)
public class MultipartFileUtilsTest {

    @RestController
    static class AvatarController {
        @PutMapping("/avatar")
        String put(@RequestParam MultipartFile file) {
            // The reply is "name:size", so the upload of "me.png" with three bytes yields
            // "me.png:3".
            return file.getOriginalFilename() + ":" + file.getSize();
        }
    }

    @Configuration
    @Import(AvatarController.class)
    static class Config {
    }

    @Autowired
    private MockMvc mockMvc;

    @Test
    public void uploadsAFileWithPut() throws Exception {
        // The part name "file" must match the @RequestParam name on put, or the file would not
        // bind to that parameter.
        mockMvc.perform(MultipartFileUtils.fileUploadUsePut("/avatar")
                .file(new MockMultipartFile("file", "me.png", "image/png", new byte[]{1, 2, 3})))
                .andExpect(content().string("me.png:3"));
    }
}
