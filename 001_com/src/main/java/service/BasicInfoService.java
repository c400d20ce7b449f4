package service;

import java.util.Map;

import exceptions.ExecuteException;

import org.json.JSONObject;

/** The client's basic information and request headers, as a product gives them to its web pages. */
public interface BasicInfoService {
    JSONObject getH5HeaderInfo() throws ExecuteException;

    Map<String, String> getBasicInfoBySore(int score);
}
