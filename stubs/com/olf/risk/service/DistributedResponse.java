// Stand-in for the risk library's generic-script response.
package com.olf.risk.service;

import javax.xml.bind.annotation.XmlSeeAlso;

@XmlSeeAlso({ DistributedStandardResponse.class, DistributedErrorResponse.class })
public abstract class DistributedResponse {
}
