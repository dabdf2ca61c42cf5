/*
 * Contract of no-argument queries for authentication state, username, authorities, scopes, client,
 * group, tenant, organization and access token; implementing classes supply every value.
 */
package com.pridalio.shared.application.security;

import java.util.List;

public interface SecurityContextService {

    boolean isAuthenticated();

    String getUsername();

    boolean hasAuthority(String authority);

    boolean hasScope(String scope);

    List<String> getAuthorities();

    /**
     * 获得OAuth2授权客户端，或jwt的subject
     */
    String getClient();

    String getGroup();

    String getTenant();

    String getOrganization();

    String getAccessToken();
}
