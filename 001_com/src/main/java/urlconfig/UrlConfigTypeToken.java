/*
 * Captures Map<String, String> as a generic type, so stored URL config can be parsed.
 */
package urlconfig;

import app.json2.TypeToken;

import java.util.Map;

class UrlConfigTypeToken extends TypeToken<Map<String, String>>{}
