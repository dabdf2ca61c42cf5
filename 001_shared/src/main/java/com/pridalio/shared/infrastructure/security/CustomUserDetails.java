/*
 * Extends Spring Security's User with four extra strings carried on the principal.
 * SecurityContextServiceImpl reads group, tenant and organization from here whenever the
 * authentication's principal is an instance of this class.
 */
package com.pridalio.shared.infrastructure.security;

import java.util.Collection;

import org.springframework.security.core.GrantedAuthority;
import org.springframework.security.core.userdetails.User;

import lombok.Getter;

/**
 * 带有OAuth2客户端、组、租户和组织的用户
 */
@Getter
public class CustomUserDetails extends User {

    /**
     * Each of the four is set once in the constructor and never changed. Nothing checks them, so
     * any of them may be null.
     */
    private final String client;

    private final String group;

    private final String tenant;

    private final String organization;

    /**
     * The account is never expired or locked, and its credentials never expire; only enabled is
     * given.
     */
    public CustomUserDetails(String username, String password, boolean enabled,
                             Collection<? extends GrantedAuthority> authorities,
                             String client, String group, String tenant, String organization) {
        super(username, password, enabled, true, true, true, authorities);

        this.client = client;
        this.group = group;
        this.tenant = tenant;
        this.organization = organization;
    }
}
