/*
 * Starts a web slice with an in-memory OAuth2 authorization server. It checks that TokenUtils,
 * which drives the token endpoint through MockMvc with the password grant, returns a token the
 * server stored for the right user.
 */
package com.pridalio.shared.test.util.http;

import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.autoconfigure.web.servlet.WebMvcTest;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;
import org.springframework.security.authentication.ProviderManager;
import org.springframework.security.authentication.dao.DaoAuthenticationProvider;
import org.springframework.security.core.userdetails.User;
import org.springframework.security.oauth2.config.annotation.configurers.ClientDetailsServiceConfigurer;
import org.springframework.security.oauth2.config.annotation.web.configuration.AuthorizationServerConfigurerAdapter;
import org.springframework.security.oauth2.config.annotation.web.configuration.EnableAuthorizationServer;
import org.springframework.security.oauth2.config.annotation.web.configurers.AuthorizationServerEndpointsConfigurer;
import org.springframework.security.oauth2.provider.token.TokenStore;
import org.springframework.security.oauth2.provider.token.store.InMemoryTokenStore;
import org.springframework.security.provisioning.InMemoryUserDetailsManager;
import org.springframework.test.context.junit4.SpringRunner;
import org.springframework.test.web.servlet.MockMvc;

import static org.junit.Assert.assertEquals;

@RunWith(SpringRunner.class)
@WebMvcTest
public class TokenUtilsTest {

    @Configuration
    @EnableAuthorizationServer
    static class AuthorizationServer extends AuthorizationServerConfigurerAdapter {

        /**
         * This is a bean so the test can autowire the same store. The configuration class makes
         * the tokenStore() call inside configure return this same bean.
         */
        @Bean
        TokenStore tokenStore() {
            return new InMemoryTokenStore();
        }

        @Override
        public void configure(ClientDetailsServiceConfigurer clients) throws Exception {
            // The {noop} prefix marks the secret as plain text for Spring's delegating password
            // encoder, so it matches the raw secret given to TokenUtils.get.
            clients.inMemory().withClient("client").secret("{noop}secret")
                    .authorizedGrantTypes("password").scopes("read");
        }

        @Override
        public void configure(AuthorizationServerEndpointsConfigurer endpoints) {
            // The password grant needs an authentication manager to check the user's credentials.
            // This one knows only alice, with password pa55 and ROLE_USER.
            DaoAuthenticationProvider provider = new DaoAuthenticationProvider();
            provider.setUserDetailsService(new InMemoryUserDetailsManager(
                    User.withUsername("alice").password("{noop}pa55").authorities("ROLE_USER").build()));
            endpoints.tokenStore(tokenStore())
                    .authenticationManager(new ProviderManager(Collections.singletonList(provider)));
        }
    }

    @Autowired
    private MockMvc mockMvc;

    @Autowired
    private TokenStore tokenStore;

    @Test
    public void getsTheTokenIssuedForThePasswordGrant() {
        String token = TokenUtils.get(mockMvc, "client", "secret", "alice", "pa55");

        // Reading the authentication back from the store proves the returned string is the issued
        // token value and not some other field of the reply.
        assertEquals("alice", tokenStore.readAuthentication(token).getName());
    }
}
