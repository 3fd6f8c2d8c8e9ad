// Stand-in for the RAM rich client 7.1.1: the base of the My Repositories view's contributors, whose items are declared with them.
package com.ibm.ram.rich.ui.myrepositories;

public abstract class AbstractRepositoryViewContributor {
}
