// Stand-in for QuickBlox SDK's response parser. The in-memory server answers with objects, not JSON,
// so there is nothing to set up and an answer is taken as it comes.
package com.quickblox.core.parser;

public class QBJsonParser {
    public void initParser(Class<?> wrapClass, Class<?> adapterType, Object deserializer) {
    }

    public Object parse(Object answer) {
        return answer;
    }
}
