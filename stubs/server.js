// Stand-in for the group server, which is not part of this project: answers the group member API
// from groups.json over REST and over the SockJS rest bus, and serves the built example.
const fs = require('fs');
const http = require('http');
const path = require('path');
const sockjs = require('sockjs');
const data = require('./groups.json');

const www = path.join(__dirname, '..', 'target', 'group-api-gwt-1.0-SNAPSHOT');

/** Answers an API request as [status, text], for REST and the bus alike. */
function answer(method, url, session) {
	const match = method === 'GET' && /^\/api\/([^/]*)\/(groups|groupUids)$/.exec(url);
	if (!match) {
		return [404, 'no such path: ' + url];
	}
	if (!data.sessions.includes(session)) {
		return [403, 'session not accepted'];
	}
	const groups = data.groups.filter(group => group.members.includes(decodeURIComponent(match[1])));
	return [200, JSON.stringify(groups.map(group => match[2] === 'groups'
		? { uid: group.uid, value: { name: group.name } } : group.uid))];
}

const server = http.createServer((req, res) => {
	const url = req.url.split('?')[0];
	const file = url === '/sockjs.min.js' ? require.resolve('sockjs-client/dist/sockjs.min.js')
		: path.join(www, path.normalize(url));
	fs.readFile(file, (err, content) => {
		if (!err) {
			res.writeHead(200, { 'Content-Type': file.endsWith('.html') ? 'text/html' : 'application/javascript' });
			return res.end(content);
		}
		const [status, text] = answer(req.method, url, req.headers['x-bm-apikey']);
		res.writeHead(status).end(text);
	});
});

const bus = sockjs.createServer({ log: () => {} });
bus.on('connection', conn => conn.on('data', message => {
	const req = JSON.parse(message);
	const [statusCode, body] = answer(req.method, req.path, req.sessionId);
	conn.write(JSON.stringify({ requestId: req.requestId, statusCode, body }));
}));
bus.installHandlers(server, { prefix: '/eventbus' });

const port = process.argv[2] || 8090;
server.listen(port, '127.0.0.1', () => console.log('group server stand-in on http://localhost:' + port));
