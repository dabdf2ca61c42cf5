/*
 * Boots only SecurityContextServiceImpl and checks it against four contexts: a CustomUserDetails
 * user from the annotation, an empty context, an anonymous token, and an OAuth2 authentication. In
 * the OAuth2 case the principal is a plain name and group, tenant and organization sit in the
 * decoded token details. The last two tests set the context by hand and clear it in finally, so no
 * authentication carries over into the next test.
 */
package com.pridalio.shared.test.util.security;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import com.pridalio.shared.application.security.SecurityContextService;
import com.pridalio.shared.infrastructure.security.SecurityContextServiceImpl;
import com.pridalio.shared.test.util.annotation.WithMockCustomUser;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.mock.web.MockHttpServletRequest;
import org.springframework.security.authentication.AnonymousAuthenticationToken;
import org.springframework.security.authentication.UsernamePasswordAuthenticationToken;
import org.springframework.security.core.authority.AuthorityUtils;
import org.springframework.security.core.context.SecurityContextHolder;
import org.springframework.security.oauth2.provider.OAuth2Authentication;
import org.springframework.security.oauth2.provider.OAuth2Request;
import org.springframework.security.oauth2.provider.authentication.OAuth2AuthenticationDetails;
import org.springframework.test.context.ContextConfiguration;
import org.springframework.test.context.junit4.SpringRunner;
import org.springframework.test.context.web.WebAppConfiguration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(SpringRunner.class)
@WebAppConfiguration
@ContextConfiguration(classes = SecurityContextServiceImpl.class)
public class WithMockCustomUserTest {

    @Autowired
    private SecurityContextService securityContextService;

    @Test
    @WithMockCustomUser(username = "alice", authorities = {"ROLE_ADMIN", "item:read"}, group = "sales", tenant = "acme")
    public void readsTheMockUser() {
        assertTrue(securityContextService.isAuthenticated());
        assertEquals("alice", securityContextService.getUsername());
        // The assertion compares lists, so the authorities must come back in the order the
        // annotation gives them.
        assertEquals(Arrays.asList("ROLE_ADMIN", "item:read"), securityContextService.getAuthorities());
        assertTrue(securityContextService.hasAuthority("item:read"));
        assertFalse(securityContextService.hasAuthority("item:write"));
        assertEquals("sales", securityContextService.getGroup());
        assertEquals("acme", securityContextService.getTenant());
    }

    @Test
    @WithMockCustomUser(username = "bob", group = "sales")
    public void aBlankTenantIsNoTenant() {
        // tenant stays at its empty default, and the service reports null rather than an empty
        // string.
        assertNull(securityContextService.getTenant());
    }

    @Test
    public void noUserIsNotAuthenticated() {
        // There is no annotation and nothing set, so the context has no authentication and each
        // getter takes its null branch.
        assertFalse(securityContextService.isAuthenticated());
        assertNull(securityContextService.getUsername());
        assertTrue(securityContextService.getAuthorities().isEmpty());
        assertFalse(securityContextService.hasScope("read"));
        assertNull(securityContextService.getTenant());

        // An anonymous token reports itself as authenticated, so this checks the exclusion by type
        // in isAuthenticated.
        SecurityContextHolder.getContext().setAuthentication(new AnonymousAuthenticationToken(
                "key", "anonymousUser", AuthorityUtils.createAuthorityList("ROLE_ANONYMOUS")));
        try {
            assertFalse(securityContextService.isAuthenticated());
        } finally {
            SecurityContextHolder.clearContext();
        }
    }

    @Test
    public void readsATokenWhosePrincipalIsOnlyAName() {
        // subject sits in the client id position, which is what getClient must return; read is the
        // only scope granted.
        OAuth2Request request = new OAuth2Request(null, "subject", null, true,
                Collections.singleton("read"), null, null, null, null);
        // The user authentication's principal is the bare string carol, not a CustomUserDetails,
        // which forces the decoded-details fallback for group, tenant and organization.
        OAuth2Authentication authentication = new OAuth2Authentication(request,
                new UsernamePasswordAuthenticationToken("carol", null, Collections.emptyList()));
        MockHttpServletRequest httpRequest = new MockHttpServletRequest();
        // OAuth2AuthenticationDetails takes its token value from this request attribute when it is
        // constructed, so getAccessToken returns jwt-value.
        httpRequest.setAttribute(OAuth2AuthenticationDetails.ACCESS_TOKEN_VALUE, "jwt-value");
        OAuth2AuthenticationDetails details = new OAuth2AuthenticationDetails(httpRequest);
        Map<String, Object> decoded = new HashMap<>();
        decoded.put("group", "sales");
        decoded.put("tenant", "acme");
        decoded.put("organization", "east");
        details.setDecodedDetails(decoded);
        // The details go on the OAuth2Authentication itself, which is what the service reads
        // through getDetails.
        authentication.setDetails(details);
        SecurityContextHolder.getContext().setAuthentication(authentication);
        try {
            // The name comes from the user authentication, carol, not from the client id.
            assertEquals("carol", securityContextService.getUsername());
            assertEquals("subject", securityContextService.getClient());
            assertTrue(securityContextService.hasScope("read"));
            assertEquals("sales", securityContextService.getGroup());
            assertEquals("acme", securityContextService.getTenant());
            assertEquals("east", securityContextService.getOrganization());
            assertEquals("jwt-value", securityContextService.getAccessToken());
        } finally {
            SecurityContextHolder.clearContext();
        }
    }
}
