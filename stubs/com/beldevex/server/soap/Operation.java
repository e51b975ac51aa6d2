// Stand-in for the Project Kaiser SOAP modification operation.
package com.beldevex.server.soap;

import java.util.LinkedHashMap;
import java.util.Map;

public class Operation {
    private Long id;
    private String target;
    private final Map<String, String> props = new LinkedHashMap<String, String>();

    public Long getId() { return id; }
    public void setId(Long id) { this.id = id; }
    public String getTarget() { return target; }
    public void setTarget(String target) { this.target = target; }
    public Map<String, String> getProps() { return props; }
    public void setProp(String name, String value) { props.put(name, value); }
}
