/*
 * Creates the security context for tests annotated with WithMockCustomUser, so the code under test
 * sees an OAuth2-authenticated custom user. createSecurityContext builds an OAuth2Authentication
 * from three parts: a nearly empty approved OAuth2Request, a username-password token whose
 * principal is a CustomUserDetails filled from the annotation, and OAuth2 details taken from the
 * injected servlet request, holding group and tenant. The returned context is newly created and is
 * not put into SecurityContextHolder here.
 */
package com.pridalio.shared.test.util.security;

import com.pridalio.shared.infrastructure.security.CustomUserDetails;
import com.pridalio.shared.test.util.annotation.WithMockCustomUser;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.security.authentication.UsernamePasswordAuthenticationToken;
import org.springframework.security.core.Authentication;
import org.springframework.security.core.GrantedAuthority;
import org.springframework.security.core.authority.SimpleGrantedAuthority;
import org.springframework.security.core.context.SecurityContext;
import org.springframework.security.core.context.SecurityContextHolder;
import org.springframework.security.oauth2.provider.OAuth2Authentication;
import org.springframework.security.oauth2.provider.OAuth2Request;
import org.springframework.security.oauth2.provider.authentication.OAuth2AuthenticationDetails;
import org.springframework.security.test.context.support.WithSecurityContextFactory;

/**
 * 配合{@link WithMockCustomUser}使用
 */
public class WithMockCustomUserSecurityContextFactory implements WithSecurityContextFactory<WithMockCustomUser> {

    /**
     * The injected servlet request is the source for the OAuth2 authentication details built
     * below.
     */
    @Autowired
    private HttpServletRequest request;

    @Override
    public SecurityContext createSecurityContext(WithMockCustomUser customUser) {

        OAuth2Authentication oAuth2Authentication = buildOAuth2Authentication(customUser);
        SecurityContext context = SecurityContextHolder.createEmptyContext();
        context.setAuthentication(oAuth2Authentication);

        return context;
    }

    /**
     * Combines the client request with the user authentication, then attaches the details.
     * setDetails comes after construction because the constructor takes only the request and the
     * user authentication.
     */
    private OAuth2Authentication buildOAuth2Authentication(WithMockCustomUser user) {

        // build oAuth2Request
        OAuth2Request oAuth2Request = buildOAuth2Request();
        // build authentication
        Authentication authentication = buildAuthentication(user);
        OAuth2Authentication oAuth2Authentication = new OAuth2Authentication(oAuth2Request, authentication);
        // set oAuth2 details
        OAuth2AuthenticationDetails details = buildOAuth2AuthenticationDetails(user);
        oAuth2Authentication.setDetails(details);

        return oAuth2Authentication;
    }

    private OAuth2Request buildOAuth2Request() {
        // Only the approved flag is set to true. Every other argument is null, so client id,
        // authorities, scopes and request parameters are absent.
        return new OAuth2Request(null, null, null, true, null, null, null, null, null);
    }

    private Authentication buildAuthentication(WithMockCustomUser user) {
        // set authorities
        List<GrantedAuthority> authorities = new ArrayList<GrantedAuthority>();
        // Each annotation string becomes a SimpleGrantedAuthority. An empty array gives a user
        // with no authorities.
        for (String authority : user.authorities()) {
            authorities.add(new SimpleGrantedAuthority(authority));
        }
        // set customUserDetails
        CustomUserDetails customUserDetails = new CustomUserDetails(
                user.username(),
                user.password(),
                true,
                authorities,
                null,
                user.group(),
                user.tenant().equals("") ? null : user.tenant(),
                null);
        // An empty tenant in the annotation becomes null in the user details. The principal is the
        // CustomUserDetails, and its own password and authorities are reused so the token matches
        // the user.
        return new UsernamePasswordAuthenticationToken(
                customUserDetails, customUserDetails.getPassword(), customUserDetails.getAuthorities());
    }

    private OAuth2AuthenticationDetails buildOAuth2AuthenticationDetails(WithMockCustomUser user) {
        OAuth2AuthenticationDetails oAuth2AuthenticationDetails = new OAuth2AuthenticationDetails(request);
        Map<String, Object> details = new HashMap<String, Object>();
        details.put("group", user.group());
        // Group and tenant are repeated as decoded details, using the same empty-tenant-to-null
        // mapping as the user details, so both places agree.
        details.put("tenant", user.tenant().equals("") ? null : user.tenant());
        oAuth2AuthenticationDetails.setDecodedDetails(details);
        return oAuth2AuthenticationDetails;
    }

}
