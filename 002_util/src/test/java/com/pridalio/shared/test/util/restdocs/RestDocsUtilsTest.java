/*
 * Tests the REST Docs helpers: DescriptorUtils.description for enum value lists, and the pageable
 * request and page response descriptors. It documents a small controller that returns a page of
 * colors, then reads the generated AsciiDoc snippets from target/generated-snippets.
 */
package com.pridalio.shared.test.util.restdocs;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.autoconfigure.restdocs.AutoConfigureRestDocs;
import org.springframework.boot.test.autoconfigure.web.servlet.AutoConfigureMockMvc;
import org.springframework.boot.test.autoconfigure.web.servlet.WebMvcTest;
import org.springframework.context.annotation.Configuration;
import org.springframework.context.annotation.Import;
import org.springframework.data.domain.Page;
import org.springframework.data.domain.PageImpl;
import org.springframework.data.domain.Pageable;
import org.springframework.test.context.junit4.SpringRunner;
import org.springframework.test.web.servlet.MockMvc;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.RestController;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.springframework.restdocs.mockmvc.MockMvcRestDocumentation.document;
import static org.springframework.restdocs.payload.PayloadDocumentation.relaxedResponseFields;
import static org.springframework.restdocs.request.RequestDocumentation.requestParameters;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.status;

@RunWith(SpringRunner.class)
@WebMvcTest
@AutoConfigureMockMvc(addFilters = false)
@AutoConfigureRestDocs
public class RestDocsUtilsTest {

    enum Color {
        RED, GREEN, BLUE;

        /**
         * A lower-case toString keeps the name distinct from the text in the description, e.g.
         * RED：red.
         */
        @Override
        public String toString() {
            return name().toLowerCase();
        }
    }

    @RestController
    static class ColorController {
        @GetMapping("/colors")
        Page<String> list(Pageable pageable) {
            // A page of two items out of three in total, so page fields such as totalElements have
            // real values to document.
            return new PageImpl<>(Arrays.asList("red", "green"), pageable, 3);
        }
    }

    @Configuration
    @Import(ColorController.class)
    static class Config {
    }

    @Autowired
    private MockMvc mockMvc;

    @Test
    public void descriptionNumbersTheConstantsLeftAfterTheIgnoredOnes() {
        // GREEN is passed as ignored, so only RED and BLUE remain, numbered 1 and 2 with no gap.
        // Each line is the name, a full-width colon and toString, and lines are joined by
        // space-plus-newline, AsciiDoc's hard line break.
        assertEquals("颜色 +\n1、RED：red +\n2、BLUE：blue", DescriptorUtils.description(Color.class, "颜色", Color.GREEN));
    }

    @Test
    public void documentsAPagedEndpoint() throws Exception {
        // relaxedResponseFields allows the page JSON to carry fields the descriptors leave out
        // without failing the test.
        mockMvc.perform(get("/colors").param("page", "0").param("size", "2").param("sort", "name,asc"))
                .andExpect(status().isOk())
                .andDo(document("colors",
                        requestParameters(ParameterDescriptorUtils.getPageableParameterDescriptors()),
                        relaxedResponseFields(FieldDescriptorUtils.getPageFieldDescriptors())));

        // The path assumes the test runs from the module directory, with Maven's default target
        // folder.
        String parameters = new String(Files.readAllBytes(
                Paths.get("target/generated-snippets/colors/request-parameters.adoc")), "UTF-8");
        assertTrue(parameters, parameters.contains("|`+size+`\n|每页记录数"));
        String fields = new String(Files.readAllBytes(
                Paths.get("target/generated-snippets/colors/response-fields.adoc")), "UTF-8");
        assertTrue(fields, fields.contains("|`+totalElements+`\n|`+Number+`\n|总数"));
    }
}
