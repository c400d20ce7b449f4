package service;

import java.util.List;

/**
 * Values kept for one key of a cache entry's rules.
 */
public class ServiceResponse {
    public List<String> values;
}
