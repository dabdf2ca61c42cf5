/*
 * Gets an OAuth2 access token in tests. It posts a password-grant request to the token endpoint
 * through the given MockMvc instance and returns the access_token field read from the JSON reply.
 */
package com.pridalio.shared.test.util.http;

import com.pridalio.shared.util.JsonUtils;

import org.springframework.test.web.servlet.MockMvc;
import org.springframework.test.web.servlet.ResultActions;
import org.springframework.util.LinkedMultiValueMap;
import org.springframework.util.MultiValueMap;

import static org.springframework.security.test.web.servlet.request.SecurityMockMvcRequestPostProcessors.httpBasic;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;

public abstract class TokenUtils {

    public static String get(MockMvc mockMvc, String oAuth2ClientId, String oAuth2ClientSecret,
                             String username, String password) {
        MultiValueMap<String, String> params = new LinkedMultiValueMap<String, String>();
        params.set("username", username);
        params.set("password", password);
        // These are the form parameters for the password grant, plus an extra mode value that is
        // sent as given.
        params.set("grant_type", "password");
        params.set("mode", "account_password");

        ResultActions result;
        try {
            // The client credentials go as HTTP Basic authentication, while the user's credentials
            // go as request parameters. Any checked exception from perform is rethrown unchecked.
            result = mockMvc.perform(post("/oauth/token")
                            .params(params)
                            .with(httpBasic(oAuth2ClientId, oAuth2ClientSecret))
                            .accept("application/json;charset=UTF-8"));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }

        try {
            String resultString = result.andReturn().getResponse().getContentAsString();
            // Only the access_token value is returned. Any failure while reading or parsing the
            // body becomes an IllegalStateException.
            return JsonUtils.parse(resultString, "access_token");
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

}
