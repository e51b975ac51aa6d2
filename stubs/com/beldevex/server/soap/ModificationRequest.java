// Stand-in for the Project Kaiser SOAP modification request.
package com.beldevex.server.soap;

import java.util.ArrayList;
import java.util.List;

public class ModificationRequest {
    private PlainAuthScheme scheme;
    private Long parentId;
    private final List<Operation> operations = new ArrayList<Operation>();

    public void setScheme(PlainAuthScheme scheme) { this.scheme = scheme; }
    public Long getParentId() { return parentId; }
    public void setParentId(Long parentId) { this.parentId = parentId; }
    public List<Operation> getOperations() { return operations; }
    public void addOperation(Operation op) { operations.add(op); }
}
