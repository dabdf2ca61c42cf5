/*
 * Answers questions about the caller by reading the authentication in SecurityContextHolder again
 * on each call, so every result follows whatever the current security context holds at that
 * moment. The private helpers narrow that authentication by type. The OAuth2 request gives the
 * client and scopes. A CustomUserDetails principal gives group, tenant and organization. The
 * details object gives the raw access token and the decoded-details map, which those three values
 * fall back to. The bean keeps no state of its own.
 */
package com.pridalio.shared.infrastructure.security;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import com.pridalio.shared.application.security.SecurityContextService;

import org.springframework.security.authentication.AnonymousAuthenticationToken;
import org.springframework.security.core.Authentication;
import org.springframework.security.core.GrantedAuthority;
import org.springframework.security.core.context.SecurityContextHolder;
import org.springframework.security.oauth2.provider.OAuth2Authentication;
import org.springframework.security.oauth2.provider.OAuth2Request;
import org.springframework.security.oauth2.provider.authentication.OAuth2AuthenticationDetails;
import org.springframework.stereotype.Component;

/**
 * Reads Spring Security's current context on every call. With no authentication the answers are
 * false, empty or null.
 */
@Component
public class SecurityContextServiceImpl implements SecurityContextService {

    @Override
    public boolean isAuthenticated() {
        Authentication authentication = getAuthentication();
        // An AnonymousAuthenticationToken reports itself as authenticated, so it has to be ruled
        // out by type for the caller to count as having no user.
        return authentication != null && authentication.isAuthenticated()
                && !(authentication instanceof AnonymousAuthenticationToken);
    }

    @Override
    public String getUsername() {
        Authentication authentication = getAuthentication();
        return authentication == null ? null : authentication.getName();
    }

    @Override
    public boolean hasAuthority(String authority) {
        // This is an exact string match against the names from getAuthorities, so a role is found
        // only under its full stored name, e.g. ROLE_ADMIN and not ADMIN.
        return getAuthorities().contains(authority);
    }

    @Override
    public boolean hasScope(String scope) {
        OAuth2Request request = getOAuth2Request();
        // Only OAuth2 authentications carry scopes; any other kind of authentication answers
        // false.
        return request != null && request.getScope().contains(scope);
    }

    @Override
    public List<String> getAuthorities() {
        Authentication authentication = getAuthentication();
        if (authentication == null) {
            // An empty list rather than null, so hasAuthority can call contains without a null
            // check.
            return new ArrayList<>();
        }
        return authentication.getAuthorities().stream()
                .map(GrantedAuthority::getAuthority)
                .collect(Collectors.toList());
    }

    /**
     * A JWT token store puts the token's subject where the client id of the request stands.
     */
    @Override
    public String getClient() {
        OAuth2Request request = getOAuth2Request();
        return request == null ? null : request.getClientId();
    }

    @Override
    public String getGroup() {
        CustomUserDetails user = getCustomUserDetails();
        // The principal is tried first, the token details second. A CustomUserDetails principal
        // wins even when its group is null, because the fallback runs only when the principal is
        // some other type.
        return user != null ? user.getGroup() : getDecodedDetail("group");
    }

    @Override
    public String getTenant() {
        CustomUserDetails user = getCustomUserDetails();
        return user != null ? user.getTenant() : getDecodedDetail("tenant");
    }

    @Override
    public String getOrganization() {
        CustomUserDetails user = getCustomUserDetails();
        return user != null ? user.getOrganization() : getDecodedDetail("organization");
    }

    @Override
    public String getAccessToken() {
        OAuth2AuthenticationDetails details = getOAuth2AuthenticationDetails();
        return details == null ? null : details.getTokenValue();
    }

    private Authentication getAuthentication() {
        return SecurityContextHolder.getContext().getAuthentication();
    }

    private OAuth2Request getOAuth2Request() {
        Authentication authentication = getAuthentication();
        return authentication instanceof OAuth2Authentication
                ? ((OAuth2Authentication) authentication).getOAuth2Request() : null;
    }

    private CustomUserDetails getCustomUserDetails() {
        Authentication authentication = getAuthentication();
        return authentication != null && authentication.getPrincipal() instanceof CustomUserDetails
                ? (CustomUserDetails) authentication.getPrincipal() : null;
    }

    private OAuth2AuthenticationDetails getOAuth2AuthenticationDetails() {
        Authentication authentication = getAuthentication();
        return authentication != null && authentication.getDetails() instanceof OAuth2AuthenticationDetails
                ? (OAuth2AuthenticationDetails) authentication.getDetails() : null;
    }

    /**
     * A resource server behind JWT has only the user's name as principal; the other values stand
     * in the token's decoded details.
     */
    private String getDecodedDetail(String key) {
        OAuth2AuthenticationDetails details = getOAuth2AuthenticationDetails();
        // getDecodedDetails may be null or an object that is not a Map. Both cases yield null here
        // instead of a ClassCastException.
        if (details == null || !(details.getDecodedDetails() instanceof Map)) {
            return null;
        }
        Object value = ((Map<?, ?>) details.getDecodedDetails()).get(key);
        // toString lets a claim that is not a string come back as text, e.g. a numeric tenant 42
        // is returned as "42".
        return value == null ? null : value.toString();
    }
}
